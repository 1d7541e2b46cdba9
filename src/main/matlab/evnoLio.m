function [colorimg, freeImg, c] = evnoLio(colorimg, varargin)
% EVNOLIO removes the haze from colorimg by polarization.
% varargin: johns, filter, maxAirLight, winSize; defaults 0.04, 'bilateral', 200, 7
options = {0.04, 'bilateral', 200, 7};
options(1:numel(varargin)) = varargin;
[johns, filter, maxAirLight, winSize] = options{:};
I = double(colorimg);
dark = hjy_darkcom(I, winSize);
A = min(aircom(I, winSize), maxAirLight);
t = transcom(dark, A);
switch filter
  case 'bilateral'
    t = bilateralFilter(t, mean(I, 3), 0, 255, winSize, 25.5, winSize, 25.5, 2);
  case 'none'
  otherwise
    error('evnoLio: unknown filter ''%s''', filter);
end
t = max(t, 0.1);
freeImg = min(max(Polar_Jones(I, A, t, johns, pi / 2), 0), 255);
colorimg = I;
c = t;
end
