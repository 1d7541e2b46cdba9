function img_write(img, maxAirLight, winSize, johns, filter)
% IMG_WRITE writes img as imgclear/<maxAirLight>_<winSize>_<johns>_<filter>.bmp
[~, ~] = mkdir('imgclear');
name = sprintf('%s_%s_%s_%s.bmp', num2str(maxAirLight), num2str(winSize), num2str(johns), num2str(filter));
imwrite(uint8(img), fullfile('imgclear', name));
end
