function t = transcom(dark, A)
% TRANSCOM transmission from the dark channel and the airlight
t = 1 - 0.95 * dark / max(A);
end
